/*
 * Serializes a response that carries an agent back to the requester together with an error
 * description. The constructor fixes the type to AGENT_CARRIER_RESPONSE and stores the request ID
 * in ResponseAppPacket, so write() emits object ID, type ordinal and request ID before this class
 * appends its own fields. equals and hashCode build on the ResponseAppPacket versions and add the
 * agent and the error description.
 */
package com.telvotra.ppf.packet2;

import com.telvotra.ppf.h.agent.Agent;

import java.io.DataOutputStream;
import java.io.IOException;

/** A agent carrier response application request.
 */
public final class AgentCarrierResponseAppPacket extends ResponseAppPacket {
	
	private Agent agent;
	private String errorDescription;
	
	public final Agent getAgent() {
		
		return this.agent;
	}
	
	/** Constructs a MDE Agent response packet, specifying an error description and the ID of the request it is an answer to.
	 */
	public AgentCarrierResponseAppPacket( int oId, Agent agent, int requestId, String errorDescription ) {
		
		super( oId, PacketType.AGENT_CARRIER_RESPONSE, requestId );
		this.agent = agent;
		this.errorDescription = errorDescription;
	}
	
	/** Write the contents into the specified stream.
	 */
	@Override
	public final void write(DataOutputStream stream) throws IOException {
		
			// The header must come first: ResponseAppPacket writes the object ID, the type ordinal
			// and then the request ID.
			super.write(stream);
			
			// A null or empty description is written as a lone 0 length, so a reader sees the two
			// cases the same way.
			writeString( stream, this.errorDescription );
			// write needs a non-null agent, because its message type byte is read here before its
			// details follow.
			stream.writeByte( agent.getMessageType() );
			this.agent.writeDetails( stream );
		
	}
	
	@Override
	public final boolean equals(Object obj) {
		if( this == obj )
			return true;
		if( !super.equals( obj ) )
			return false;
		if( getClass() != obj.getClass() )
			return false;
		final AgentCarrierResponseAppPacket other = (AgentCarrierResponseAppPacket) obj;
		if( this.agent == null ) {
			if( other.agent != null )
				return false;
		}
		else if( !this.agent.equals( other.agent ) )
			return false;
		if( this.errorDescription == null ) {
			if( other.errorDescription != null )
				return false;
		}
		else if( !this.errorDescription.equals( other.errorDescription ) )
			return false;
		return true;
	}
	
	@Override
	public final int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + ( ( this.agent == null ) ? 0 : this.agent.hashCode() );
		result = prime * result + ( ( this.errorDescription == null ) ? 0 : this.errorDescription.hashCode() );
		return result;
	}
	
	@Override
	public final String toString() {
		
		return "AgentCarrierResponseAppPacket [agent=" + this.agent + ", errorDescription= " + this.errorDescription
				+ "]";
	}
}

package com.telvotra.ppf.packet2;

import com.telvotra.ppf.h.agent.Agent;

import java.io.DataOutputStream;
import java.io.IOException;

/** A MDE agent carrier application request.
 */
public final class AgentCarrierAppPacket extends AppPacket {
	
	/**
	 * Null is allowed at construction and in equals, but write() needs a non-null agent.
	 */
	private Agent agent;
	
	public final Agent getAgent() {
		
		return this.agent;
	}
	
	/** Constructs an agent carrier packet.
	 * The packet wraps the given agent for transfer over the network.
	 */
	public AgentCarrierAppPacket( int oId, Agent agent ) {
		
		super( oId, PacketType.AGENT_CARRIER );
		this.agent = agent;
	}
	
	/** Write the contents into the specified stream.
	 */
	@Override
	public final void write(DataOutputStream stream) throws IOException {
		
			// The header goes first. Then one byte of message type precedes the agent body, which
			// lets the receiver know how to read that body.
			super.write(stream);
			
			// writeByte keeps only the low 8 bits of the value, so the message type must fit in
			// one byte.
			stream.writeByte( agent.getMessageType() );
			this.agent.writeTo( stream );
		
	}
	
	@Override
	public final boolean equals(Object obj) {
		if( this == obj )
			return true;
		if( obj == null )
			return false;
		if( getClass() != obj.getClass() )
			return false;
		final AgentCarrierAppPacket other = (AgentCarrierAppPacket) obj;
		if( this.agent == null ) {
			if( other.agent != null )
				return false;
		}
		else if( !this.agent.equals( other.agent ) )
			return false;
		return true;
	}
	
	@Override
	public final int hashCode() {
		final int prime = 31;
		int result = 1;
		// This hashes only the agent, matching the fields that equals compares.
		result = prime * result + ( ( this.agent == null ) ? 0 : this.agent.hashCode() );
		return result;
	}
	
	@Override
	public final String toString () {
		
		return "AgentCarrierAppPacket [agent=" + this.agent + "]";
	}
}

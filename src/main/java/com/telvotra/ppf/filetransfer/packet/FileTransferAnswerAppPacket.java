/*
 * Carries a peer's answer to a file transfer request together with the remote device id it
 * concerns. write appends both to the base packet header. equals, hashCode and toString all work
 * from the same two fields, answer and remoteDevId, so packets that compare equal also hash alike.
 */
package com.telvotra.ppf.filetransfer.packet;

import com.telvotra.ppf.transfer.types.ApplicationResponse;
import com.telvotra.ppf.packet2.AppPacket;
import com.telvotra.ppf.packet2.PacketType;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Answer for a send file request.
 *
 */
public final class FileTransferAnswerAppPacket extends AppPacket
{	
	private ApplicationResponse answer;
	private String remoteDevId;
	
	/**
	 * Ctr.
	 */
	FileTransferAnswerAppPacket()
	{
		super(PacketType.FILE_TRANSFER_ANSWER);
		// Until a value is assigned, the packet carries REJECT and an empty device id rather than
		// null, so a packet sent unchanged reads as a rejection.
		this.answer = ApplicationResponse.REJECT;
		this.remoteDevId = "";
	}
	
	/**
	 * Returns the answer status.
	 * @return ApplicationResponse
	 */
	public final ApplicationResponse getAnswer()
	{
		return this.answer;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void write(DataOutputStream ds)throws IOException
	{
		// Field order on the stream is base header, then the device id string, then the answer's
		// code as an int; the reading side has to consume them in this same order.
		super.write(ds);
		writeString(ds, this.remoteDevId);
		ds.writeInt(this.answer.getCode());
	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final boolean equals(Object obj)
	{
		boolean equal;		
		if(this == obj)
		{
			equal = true;
		}
		else if(obj == null)
		{
			equal = false;
		}
		else if(this.getClass() != obj.getClass())
		{
			equal = false;
		}
		else
		{
			FileTransferAnswerAppPacket fileSendAnswerPacket = (FileTransferAnswerAppPacket)obj;
			if(this.answer == null)
			{
				if(fileSendAnswerPacket.answer != null)
				{
					return false;				
				}
			}
			else if(!this.answer.equals(fileSendAnswerPacket.answer))
			{
				return false;								
			}
			if(this.remoteDevId == null)
			{
				if(fileSendAnswerPacket.remoteDevId != null)
				{
					return false;				
				}
			}
			else if(!this.remoteDevId.equals(fileSendAnswerPacket.remoteDevId))
			{
				return false;								
			}
			equal = true;
		}
		return equal;		
	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final int hashCode()
	{
		int hashCode = 31;
		int result = 0;

		// Combines the same two fields that equals compares; with a null answer and a null device
		// id, the steps give 31 + 0 = 31 and then 31 * 31 + 0 = 961.
		result = ((this.answer == null) ? 0 : this.answer.hashCode());
		
		result = hashCode + result;
		result = hashCode * result + ((this.remoteDevId == null) ? 0 : this.remoteDevId.hashCode());
		
		return result;
	}

	@Override
	public final String toString()
	{
		StringBuilder objName = new StringBuilder();
		objName.append(FileTransferAnswerAppPacket.class.getSimpleName()).append(" [");		
		objName.append("answer=").append(this.answer).append(", ");
		objName.append("remoteDevId=").append(this.remoteDevId).append("]");
		
		return objName.toString();		
	}
}

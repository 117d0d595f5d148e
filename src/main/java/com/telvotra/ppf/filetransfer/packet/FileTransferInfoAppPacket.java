/*
 * Reports the progress of a file transfer: the remote device and application ids, plus a transfer
 * state code and the completion and error codes that go with it. write appends these to the base
 * packet header. equals and hashCode both use all five fields, so equal packets hash alike, and
 * toString lists them for logging.
 */
package com.telvotra.ppf.filetransfer.packet;

import com.telvotra.ppf.packet2.AppPacket;
import com.telvotra.ppf.packet2.PacketType;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A collection of information about the current state of a file transfer.
 *
 */
public final class FileTransferInfoAppPacket extends AppPacket
{
	/**
	 * The strings start null and the codes start at 0 until they are set.
	 */
	private String appId, remoteDevId;
	/**
	 * The three codes are plain ints written straight to the stream, so any int value passes
	 * through unchecked.
	 */
	private int transferState, completeCode, errorCode;

	FileTransferInfoAppPacket()
	{
		super(PacketType.FILE_TRANSFER_INFO);
	}
	
	/**
	 * Returns the Control codes associated with the transfer state.
	 * @return transferState
	 */
	public final int getTransferState()
	{
		return this.transferState;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void write(DataOutputStream ds)throws IOException
	{
		// Stream order is header, remoteDevId, appId, transferState, completeCode, errorCode. This
		// differs from the order in which the fields are declared and compared, and a reader must
		// follow this one.
		super.write(ds);
		writeString(ds, this.remoteDevId);
		writeString(ds, this.appId);
		ds.writeInt(this.transferState);
		ds.writeInt(this.completeCode);
		ds.writeInt(this.errorCode);
	}
	
	/**
	 * Returns the Control codes associated with the transfer complete state.
	 * @return completeCode
	 */
	public final int getCompleteCode()
	{
		return this.completeCode;
	}
	
	/**
	 * Returns the Control codes associated with the transfer error state.
	 * @return errorCode
	 */
	public final int getErrorCode()
	{
		return this.errorCode;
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
			FileTransferInfoAppPacket fileProgressPacket = (FileTransferInfoAppPacket)obj;
			if(this.appId == null)
			{
				if(fileProgressPacket.appId != null)
				{
					return false;				
				}
			}
			else if(!this.appId.equals(fileProgressPacket.appId))
			{
				return false;								
			}
			// Once appId matches, a mismatch in either code ends the comparison with false before
			// the device id and state are looked at.
			if(this.completeCode != fileProgressPacket.completeCode)
			{
				equal = false;
			}
			else if(this.errorCode != fileProgressPacket.errorCode)
			{
				equal = false;
			}
			else
			{
				if(this.remoteDevId == null)
				{
					if(fileProgressPacket.remoteDevId != null)
					{
						return false;				
					}
				}
				else if(!this.remoteDevId.equals(fileProgressPacket.remoteDevId))
				{
					return false;								
				}
				equal = this.transferState == fileProgressPacket.transferState;
			}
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

		// Each step multiplies by 31 and adds the next field, wrapping on int overflow. For null
		// strings, zero codes and transferState 2, the steps give 31, 961, 29791, 923521 and
		// finally 28629151 + 2 = 28629153.
		result = ((this.appId == null) ? 0 : this.appId.hashCode());
		result = hashCode + result;
		result = hashCode * result + this.completeCode;
		result = hashCode * result + this.errorCode;
		result = hashCode * result + ((this.remoteDevId == null) ? 0 : this.remoteDevId.hashCode());
		result = hashCode * result + this.transferState;
		
		return result;		
	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final String toString()
	{
		StringBuilder objName = new StringBuilder();
		objName.append(FileTransferInfoAppPacket.class.getSimpleName()).append(" [");		
		objName.append("appId=").append(this.appId).append(", ");
		objName.append("completeCode=").append(this.completeCode).append(", ");
		objName.append("errorCode=").append(this.errorCode).append(", ");
		objName.append("remoteDevId=").append(this.remoteDevId).append(", ");
		objName.append("transferState=").append(this.transferState).append("]");
		
		return objName.toString();
	}	
}

package com.telvotra.ppf.filetransfer.packet;

import com.telvotra.ppf.packet2.AppPacket;
import com.telvotra.ppf.packet2.PacketType;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Packet to ask for permission for a file transfer during which the file
 * meta data is transmitted.
 * 
 */
public final class FileTransferRequestAppPacket extends AppPacket
{
	/**
	 * The remote id and filename start as null; equals and hashCode treat a null field as matching
	 * only another null.
	 */
	private int fileLength;
	private String remoteId = null, filename;
	/**
	 * Ctr.
	 */
	FileTransferRequestAppPacket()
	{
		super(PacketType.FILE_TRANSFER_REQUEST);
	}
	
	/**
	 * Returns the remote id the packet is associated with.
	 * @return remote device id
	 */
	public final String getRemoteId()
	{
		return this.remoteId;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void write(DataOutputStream ds)throws IOException
	{
		// Wire order is the base header, remoteId, filename, then fileLength as a 4-byte signed
		// int. A reader must consume the fields in this same order.
		super.write(ds);
		writeString(ds, this.remoteId);
		writeString(ds, this.filename);
		ds.writeInt(this.fileLength);
	}
	/**
	 * Returns the filename of the file to transfer.
	 * @return the filename
	 */
	public final String getFilename()
	{
		return this.filename;
	}
	/**
	 * Returns the length of the file to transfer.
	 * @return the length
	 */
	public final int getFileLength()
	{
		return this.fileLength;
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
			// Two packets are equal only when fileLength, filename and remoteId all match.
			FileTransferRequestAppPacket fileSendRequestPacket = (FileTransferRequestAppPacket)obj;
			if(this.fileLength != fileSendRequestPacket.fileLength)
			{
				equal = false;
			}
			else
			{
				if(this.filename == null)
				{
					if(fileSendRequestPacket.filename != null)
					{
						return false;				
					}
				}
				else if(!this.filename.equals(fileSendRequestPacket.filename))
				{
					return false;								
				}
				if(this.remoteId == null)
				{
					if(fileSendRequestPacket.remoteId != null)
					{
						return false;				
					}
				}
				else if(!this.remoteId.equals(fileSendRequestPacket.remoteId))
				{
					return false;
				}
				equal = true;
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
		int result = 1;
		// Uses the same three fields as equals, so equal packets hash alike. For example, length 0
		// with both strings null gives ((31*1+0)*31+0)*31+0 = 29791.
		result = hashCode * result + this.fileLength;
		result = result * hashCode + ((this.filename == null) ? 0 : this.filename.hashCode());
		result = result * hashCode + ((this.remoteId == null) ? 0 : this.remoteId.hashCode());

		return result;
	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final String toString()
	{
		StringBuilder objName = new StringBuilder();
		objName.append(FileTransferRequestAppPacket.class.getSimpleName()).append(" [");		
		objName.append("fileLength=").append(this.fileLength).append(", ");
		objName.append("filename=").append(this.filename).append(", ");
		objName.append("remoteId=").append(this.remoteId).append("]");
		
		return objName.toString();
	}
}

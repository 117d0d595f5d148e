/*
 * Runs the client side of the direct secure handshake, then switches the client to AES-encrypted
 * streams. It reads the server's 128-byte key and sends a new AES key encrypted with RSA under it.
 * It then expects the 32-character string that SecureDirectServerTask writes. Only after that
 * check does setAccepted install the encrypting and decrypting streams, and any failure
 * disconnects and cancels.
 */
package com.telvotra.ppf.connection.task.socket;

import com.telvotra.ppf.packet.ByteSource;
import com.telvotra.ppf.packet.PacketStream;
import com.telvotra.ppf.packet.TcpClient;
import com.telvotra.ppf.crypto.DecryptingInputStream;
import com.telvotra.ppf.crypto.EncryptingOutputStream;
import com.telvotra.ppf.error.GeneralException;
import com.telvotra.ppf.connection.task.AbstractTask;
import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.storage.crypto.AesDecryptor;
import com.telvotra.ppf.storage.crypto.AesEncryptor;
import com.telvotra.ppf.storage.crypto.RsaPublicKeyEncryptor;

public final class SecureDirectClientTask extends SocketTask {

	public SecureDirectClientTask(TcpClient connection, AbstractTask parent) {
		super(connection, parent);
	}

	@Override
	public final void run() {
		try {
			// Packets queued in a QueuedReadTask parent are written before any handshake bytes, so
			// they go out ahead of the key exchange.
			if(parent != null && parent instanceof QueuedReadTask) {
				((QueuedReadTask)parent).flushSendQueue();
				parent = null;
			}

			// Each handshake read gets 16 s; readFully rethrows the timeout, which ends the
			// handshake.
			connection.getConnection().setTimeout(16000);
			ByteSource in = connection.getInputSource();
			PacketStream out = connection.getOutputSink();

			// 1 -> read public server's key from server
			byte[] serverKey = new byte[128];
			readFully(in, serverKey);
			RsaPublicKeyEncryptor rsaEnc = new RsaPublicKeyEncryptor(serverKey);

			// 2 -> send server's key encrypted secret AES key to server
			AesEncryptor encParams = new AesEncryptor();
			// A fresh AES key is made here and only its RSA-encrypted form is sent. The server
			// reads that form as 128 bytes.
			out.write(rsaEnc.encrypt(encParams.getKeyBytes()));

			// 3 -> read server's commit
			byte[] successMsg = new byte["PPF_MSG_SECURE_HANDSHAKE_SUCCESS"
					.length()];
			// The buffer is as long as the expected string, 32 characters, so exactly 32 bytes are
			// read.
			readFully(in, successMsg);

			// new String uses the platform default charset; any other 32 bytes fail the check and
			// throw.
			if ("PPF_MSG_SECURE_HANDSHAKE_SUCCESS"
					.equals(new String(successMsg)) == false) {
				throw new GeneralException("Incorrect success message");
			}

			// Both directions use the AES key sent in step 2; the server builds its streams from
			// the same secret after decrypting it.
			connection.setAccepted(
					connection.getConnection(),
					new DecryptingInputStream(connection.getVersion(),
							connection.getInputStream(),
							new AesDecryptor(encParams.getKeyBytes())),
					new EncryptingOutputStream(connection.getVersion(),
							connection.getOutputStream(), encParams));
		} catch (Exception e) {
			e.printStackTrace();
			AndroidLogger.getInstance().info(
					ServiceType.TREX,
					"TcpClientDirectClientSecureConnectionTask exception:" + e + ", for: " + connection);
			connection.handleDisconnect("Exception: " + e);
			cancel();
		}
	}

}

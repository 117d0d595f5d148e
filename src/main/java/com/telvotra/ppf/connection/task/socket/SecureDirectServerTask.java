package com.telvotra.ppf.connection.task.socket;

import com.telvotra.ppf.packet.ByteSource;
import com.telvotra.ppf.packet.PacketStream;
import com.telvotra.ppf.packet.TcpClient;
import com.telvotra.ppf.crypto.DecryptingInputStream;
import com.telvotra.ppf.crypto.EncryptingOutputStream;
import com.telvotra.ppf.connection.task.AbstractTask;
import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.storage.crypto.AesDecryptor;
import com.telvotra.ppf.storage.crypto.AesEncryptor;
import com.telvotra.ppf.storage.crypto.RsaCipher;

/**
 * Server side of the direct secure handshake: sends an RSA public key,
 * receives the encrypted AES secret and confirms success.
 *
 */
public final class SecureDirectServerTask extends SocketTask {

	public SecureDirectServerTask(TcpClient connection, AbstractTask parent) {
		super(connection, parent);
	}

	@Override
	public final void run() {
		try {
			if(parent != null && parent instanceof QueuedReadTask) {
				((QueuedReadTask)parent).flushSendQueue();
				parent = null;
			}

			connection.getConnection().setTimeout(16000);

			ByteSource in = connection.getInputSource();
			PacketStream out = connection.getOutputSink();

			// 1 -> key gen and public key exchange
			RsaCipher rsa = new RsaCipher();
			out.write(rsa.getPublicKeyBytes());

			// 2 -> read AES encryptor params
			byte[] secret = new byte[128];
			readFully(in, secret);
			secret = rsa.decrypt(secret);

			// 3 -> commit that we have received everything if that has been done in a right way
			out.write("PPF_MSG_SECURE_HANDSHAKE_SUCCESS".getBytes());


			connection.setAccepted(
					connection.getConnection(), new DecryptingInputStream(
							connection.getVersion(),
							connection.getInputStream(), new AesDecryptor(secret)),
							new EncryptingOutputStream(
									connection.getVersion(), connection.getOutputStream(),
									new AesEncryptor(secret)));

		} catch (Exception e) {
			e.printStackTrace();
			AndroidLogger.getInstance().info(
					ServiceType.TREX,
					"TcpClientDirectServerSecureConnectionTask exception:" + e + ", for: " + connection);
			connection.handleDisconnect("Exception: " + e);
			cancel();
		}
	}
}

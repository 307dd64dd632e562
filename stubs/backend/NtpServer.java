// Stand-in for an NTP server, for local runs and tests: answers each request on UDP
// 127.0.0.1:<port> with this machine's clock.
package backend;

import org.apache.commons.net.ntp.NtpV3Impl;
import org.apache.commons.net.ntp.NtpV3Packet;
import org.apache.commons.net.ntp.TimeStamp;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;

public class NtpServer {
	private final DatagramSocket socket;

	private NtpServer(int port) throws IOException {
		socket = new DatagramSocket(new InetSocketAddress("127.0.0.1", port));
		Thread t = new Thread(this::serve, "ntp-server");
		t.setDaemon(true);
		t.start();
	}

	public static NtpServer start(int port) throws IOException {
		return new NtpServer(port);
	}

	private void serve() {
		byte[] buf = new byte[512];
		while (true) {
			try {
				DatagramPacket in = new DatagramPacket(buf, buf.length);
				socket.receive(in);
				TimeStamp received = TimeStamp.getCurrentTime();
				if (in.getLength() < 48) {
					continue;
				}
				NtpV3Impl request = new NtpV3Impl();
				request.setDatagramPacket(in);
				NtpV3Impl reply = new NtpV3Impl();
				reply.setMode(NtpV3Packet.MODE_SERVER);
				// Always version 3 here, whatever version the request carried; a standard NTP
				// server answers with the request's version number.
				reply.setVersion(NtpV3Packet.VERSION_3);
				reply.setStratum(1);
				reply.setReferenceId(0x4C4F434C); // "LOCL"
				reply.setReferenceTime(received);
				reply.setOriginateTimeStamp(request.getTransmitTimeStamp());
				reply.setReceiveTimeStamp(received);
				reply.setTransmitTime(TimeStamp.getCurrentTime());
				DatagramPacket out = reply.getDatagramPacket();
				out.setSocketAddress(in.getSocketAddress());
				socket.send(out);
			} catch (IOException e) {
				// one bad packet: serve the next
			}
		}
	}
}

// Stands in for the voice server: UDP on loopback. "H" is a handshake, answered with a fresh random
// 32-byte room key; "V" + 16-bit little-endian PCM is voice, whose samples are added up and printed
// after 300 ms without voice.
package standin;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.security.SecureRandom;

public final class VoiceServer {
    private VoiceServer() {
    }

    /** Starts the server on a free loopback port and returns the port. */
    public static int start() throws IOException {
        DatagramSocket socket = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        socket.setSoTimeout(300);
        Thread thread = new Thread(() -> serve(socket), "voice-server");
        thread.setDaemon(true);
        thread.start();
        return socket.getLocalPort();
    }

    private static void serve(DatagramSocket socket) {
        SecureRandom random = new SecureRandom();
        byte[] buffer = new byte[65536];
        long samples = 0;
        while (true) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(packet);
                if (packet.getLength() > 0 && buffer[0] == 'H') {
                    byte[] key = new byte[32];
                    random.nextBytes(key);
                    socket.send(new DatagramPacket(key, key.length, packet.getSocketAddress()));
                } else if (packet.getLength() > 0 && buffer[0] == 'V') {
                    samples += (packet.getLength() - 1) / 2;
                }
            } catch (SocketTimeoutException quiet) {
                if (samples > 0) {
                    System.out.println("voice server: received " + samples + " samples");
                    samples = 0;
                }
            } catch (IOException e) {
                return;
            }
        }
    }
}

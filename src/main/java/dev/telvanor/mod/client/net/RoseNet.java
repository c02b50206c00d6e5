/*
 * Keeps one UDP socket to the voice server, opened on first use, plus a daemon thread per socket
 * that reads replies. Every outbound message ('H' handshake, 'V' voice) goes through open(), which
 * builds a new socket and receiver when none is open or the last was closed. A reply of exactly 32
 * bytes becomes the room key and runs the connected listeners.
 */
package dev.telvanor.mod.client.net;

import dev.telvanor.api.VoiceLifecycle;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.util.Arrays;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * The UDP link to the voice server named by the system property rose.voice.server (host:port).
 */
@Environment(EnvType.CLIENT)
public final class RoseNet {
    /**
     * Only open() assigns this, under the class lock; a closed socket is replaced, never reopened.
     */
    private static DatagramSocket socket;
    /**
     * Null until the first 32-byte reply; each later one replaces it.
     */
    private static volatile byte[] roomKey;

    private RoseNet() {
    }

    public static byte[] getRoomKey32() {
        return roomKey;
    }

    public static void requestHandshake() {
        send(new byte[] {'H'});
    }

    public static void restartVoiceIfNeeded() {
        open();
    }

    /** Sends count samples as "V" followed by 16-bit little-endian PCM. */
    public static void sendVoice(short[] pcm, int count) {
        // Little-endian: sample 0x1234 becomes bytes 0x34, 0x12, and 960 samples make a 1921-byte
        // packet; count must not exceed pcm.length.
        byte[] packet = new byte[1 + count * 2];
        packet[0] = 'V';
        for (int i = 0; i < count; i++) {
            packet[1 + i * 2] = (byte) pcm[i];
            packet[2 + i * 2] = (byte) (pcm[i] >> 8);
        }
        send(packet);
    }

    private static void send(byte[] packet) {
        try {
            // The socket is connected, so the packet needs no address; only IOException from
            // sending is dropped, while failures inside open() propagate.
            open().send(new DatagramPacket(packet, packet.length));
        } catch (IOException ignored) {
        }
    }

    private static synchronized DatagramSocket open() {
        if (socket == null || socket.isClosed()) {
            String server = System.getProperty("rose.voice.server");
            // The last colon splits host from port, so h:5000 gives host h and port 5000; a null
            // property, no colon or a non-numeric port throws an unchecked exception that the
            // IOException handler below does not catch.
            int colon = server.lastIndexOf(':');
            try {
                DatagramSocket opened = new DatagramSocket();
                opened.connect(new InetSocketAddress(server.substring(0, colon), Integer.parseInt(server.substring(colon + 1))));
                Thread receiver = new Thread(() -> receive(opened), "voice-receive");
                receiver.setDaemon(true);
                receiver.start();
                socket = opened;
            } catch (IOException e) {
                throw new IllegalStateException("voice server unreachable: " + server, e);
            }
        }
        return socket;
    }

    private static void receive(DatagramSocket link) {
        byte[] buffer = new byte[64];
        while (true) {
            // Fresh each round, because receive shrinks a packet's length to the datagram it got.
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                link.receive(packet);
            } catch (IOException e) {
                // A refused or broken link is closed; restartVoiceIfNeeded opens a new one.
                link.close();
                return;
            }
            // Datagrams longer than 64 bytes are cut to 64, so only one of exactly 32 bytes is
            // taken as a key.
            if (packet.getLength() == 32) {
                // Copied since the next receive overwrites buffer; listeners run on this thread,
                // so a slow one delays reading.
                roomKey = Arrays.copyOf(buffer, 32);
                VoiceLifecycle.fireConnected();
            }
        }
    }
}

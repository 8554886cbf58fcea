/*
 * Sets up one FTP data connection at a time. listen opens a local server socket for passive mode,
 * or setRemote stores an address for active mode. acceptOrConnect then gives back a connected
 * socket. Every path through these calls starts or ends with reset, so only one mode is ever set
 * up, and each set-up serves a single connection.
 */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Data connection for PASV and PORT transfers.
 */
public class FtpDataChannel {
    /**
     * server socket that listens for PASV command
     */
    ServerSocket serverSocket = null;
    /**
     * remote address for PORT command
     */
    private InetAddress address;
    private int port;
    private boolean passiveMode = true;

    public FtpDataChannel() {
        reset();
    }

    /**
     * Closing errors are ignored, because the fields are cleared either way.
     */
    private void reset() {
        if (serverSocket != null) {
            try {
                serverSocket.close();
            } catch (IOException ignored) {
            }
        }
        serverSocket = null;
        address = null;
        port = 0;
    }

    public void setRestartOffset(long offset) {
    }

    /**
     * Opens a server socket on a free port; returns the port, or 0 on failure
     */
    public int listen() {
        reset();
        try {
            // Port 0 lets the operating system pick a free port, and 5 is the backlog of waiting
            // connections. The chosen port is returned to the caller.
            serverSocket = new ServerSocket(0, 5);
            return serverSocket.getLocalPort();
        } catch (IOException ex) {
            reset();
            return 0;
        }
    }

    /**
     * This is called for PORT command
     */
    public boolean setRemote(InetAddress address, int port) {
        reset();
        this.address = address;
        this.port = port;
        return true;
    }

    /**
     * Passive mode wins if a server socket exists. accept blocks with no timeout, and any failure
     * gives null. Active mode needs both an address and a nonzero port.
     */
    public Socket acceptOrConnect() {
        if (serverSocket != null) {
            Socket socket;
            try {
                socket = serverSocket.accept();
            } catch (Exception ex) {
                socket = null;
            }
            // Closing the listener after one accept means a new listen is needed for each
            // transfer.
            reset();
            return socket;
        } else {
            if (address == null || port == 0) {
                reset();
                return null;
            }
            Socket socket;
            try {
                socket = new Socket(address, port);
            } catch (IOException ignored) {
                String error = "Couldn't open PORT data socket to: " + address.toString() + ":" + port;
                reset();
                return null;
            }
            try {
                // Reads on the active socket time out after 1000*30 = 30000 ms. If setting the
                // timeout fails, the method returns null.
                socket.setSoTimeout(1000*(30));
            } catch (Exception ex) {
                reset();
                return null;
            }
            return socket;
        }
    }
}

/*
 * Static forwarders: each method returns the result of one call into N_2 or M_2, with its
 * arguments passed through unchanged and no logic of its own. The first three methods call N_2.
 * The rest call M_2: one returns a boolean for an AssertionError, some return Z_2 for a File, an
 * OutputStream or a Socket, and others return b0_2 for a File, an InputStream or a Socket.
 */
package q5;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

// Static entry points that forward to the stream helpers of this package.
public final class L_2 {
    public static final Z_2 a() {
        return N_2.a();
    }

    public static final d_2 b(Z_2 sink) {
        return N_2.b(sink);
    }

    public static final e_2 c(b0_2 source) {
        return N_2.c(source);
    }

    public static final boolean d(AssertionError e) {
        return M_2.b(e);
    }

    public static final Z_2 e(File file, boolean append) throws FileNotFoundException {
        return M_2.c(file, append);
    }

    public static final Z_2 f(OutputStream stream) {
        return M_2.d(stream);
    }

    public static final Z_2 g(Socket socket) throws IOException {
        return M_2.e(socket);
    }

    /**
     * This method alone is not final; mask and marker go to M_2.f untouched.
     */
    public static Z_2 h(File file, boolean append, int mask, Object marker) throws FileNotFoundException {
        return M_2.f(file, append, mask, marker);
    }

    public static final b0_2 i(File file) throws FileNotFoundException {
        return M_2.g(file);
    }

    public static final b0_2 j(InputStream stream) {
        return M_2.h(stream);
    }

    public static final b0_2 k(Socket socket) throws IOException {
        return M_2.i(socket);
    }
}

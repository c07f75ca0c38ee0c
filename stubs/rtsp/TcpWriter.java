// Stands in for Media3's RtspMessageChannel.Sender: writes each message's bytes to the connection on its own executor.
package rtsp;

import java.io.OutputStream;
import java.util.concurrent.Executor;

public final class TcpWriter {
    public final OutputStream output;
    public final Executor executor;

    public TcpWriter(OutputStream output, Executor executor) {
        this.output = output;
        this.executor = executor;
    }
}

// Stands in for Media3's RTSP message channel: a message's lines go out as bytes through its sender.
package rtsp;

import java.nio.charset.StandardCharsets;
import java.util.List;

public final class OutputCaptor {
    public TcpWriter sender;

    public void send(List<String> message) {
        byte[] data = String.join(RtspUtil.LINE_SEPARATOR, message).getBytes(StandardCharsets.UTF_8);
        sender.executor.execute(new app.task.TaskRunnable(sender, data, 23));
    }
}

/*
 * Turns one map entry keyed by NameKey into an indented display line, two spaces then name =
 * value. Byte array values are spelled out element by element, and any other value, null included,
 * goes through String.valueOf.
 */
package androidx.datastore.preferences.core;

import java.util.Map;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class EntryFormatter extends Lambda<Object> implements Function1<Object, Object> {
    public static final EntryFormatter INSTANCE = new EntryFormatter(1);
    public EntryFormatter(int i) { super(i); }
    @Override
    public final Object invoke(Object p) {
        Map.Entry<NameKey, ?> entry = (Map.Entry) p;
        Object value = entry.getValue();
        String s;
        if (value instanceof byte[]) {
            // 字节数组按 [1, 2, 3] 的形式输出
            byte[] bytes = (byte[]) value;
            StringBuilder builder = new StringBuilder();
            builder.append("[");
            int count = 0;
            for (byte b : bytes) {
                // Incrementing before the test puts the separator before every element except the
                // first; an empty array skips the loop and yields [].
                if (++count > 1) {
                    builder.append(", ");
                }
                builder.append(String.valueOf(b));
            }
            builder.append("]");
            s = builder.toString();
        } else {
            s = String.valueOf(entry.getValue());
        }
        return "  " + entry.getKey().name + " = " + s;
    }
}

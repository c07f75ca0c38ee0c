// Stands in for Play services' Task implementation under its shortened name.
package P3;

import async.PendingTask;

public class s_2 extends PendingTask {
}

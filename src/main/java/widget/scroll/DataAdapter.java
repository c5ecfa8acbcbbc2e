/*
 * Minimal data contract: item count, emptiness check, and DataSetObserver registration for change
 * notices.
 */
package widget.scroll;

import android.database.DataSetObserver;

public interface DataAdapter {

    public boolean isEmpty();

    public int getCount();

    public void registerDataSetObserver(DataSetObserver observer);

    public void unregisterDataSetObserver(DataSetObserver observer);

}

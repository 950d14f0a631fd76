// Replacement for the swipe list library's listener base class: not the original; written from the app's calls.
package fortysevendeg.swipelistview;

/** Listener for SwipeListView; both callbacks do nothing unless overridden. */
public class a_2 {
    /** The row at position was tapped. */
    public void a(int position) {
    }

    /** Rows were dismissed; positions are sorted highest first. */
    public void a(int[] reverseSortedPositions) {
    }
}

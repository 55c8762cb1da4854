package adapters;

/**
 * State of the column popup shared while it is open: the page shown when it opened and whether
 * it is showing.
 */
public class ColumnPopState {
    public static int currentIndex = 0;
    public static boolean isShowing = false;
}

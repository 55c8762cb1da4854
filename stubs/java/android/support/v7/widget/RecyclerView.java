// Stand-in for the old support library's android.support.v7.widget.RecyclerView, which the app
// replaces by androidx: material-dialogs 0.9.6.0 is built on the support library and names it (and
// its Adapter, LayoutManager, ViewHolder) in MaterialDialog's members, so javac needs the types to
// resolve MaterialDialog.Builder; the app's dialogs (title, content, buttons) never create one.
package android.support.v7.widget;

public class RecyclerView {
    public abstract static class Adapter<VH extends ViewHolder> {
    }

    public abstract static class LayoutManager {
    }

    public abstract static class ViewHolder {
    }
}

/*
 * Callback for a tapped tool cell; ActionAdapter passes the cell's position in its list.
 */
package app.listeners;

public interface ActionClickListener {
    void onActionClick(int position);
}

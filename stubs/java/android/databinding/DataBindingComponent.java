/*
 * Stand-in for the data-binding runtime (android.databinding), which no registry serves here.
 * Only the members that the app's binding classes call.
 */
package android.databinding;

public interface DataBindingComponent {
}

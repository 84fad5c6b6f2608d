// Stand-in for the image loader's manager fragment: only printed by its holder.
package manager;

public class ManagerFragment {
}

// Stand-in for arch lifecycle's android.arch.lifecycle.LifecycleOwner; here only a type that a
// binding keeps (ViewDataBinding.setLifecycleOwner), with no lifecycle behind it.
package android.arch.lifecycle;

public interface LifecycleOwner {
}

// Stand-in for the old support library's FragmentManager (com.android.support, which no registry serves). The VK SDK
// declares an overload that takes it; this type only lets the compiler choose between VK's overloads, and nothing uses it.
package android.support.v4.app;

public abstract class FragmentManager {
}

package android.support.v4.app;

/**
 * Stand-in: ARouter's annotation processor looks this support-library type up while it
 * generates the route tables and fails when it is absent. Nothing in the app uses it.
 */
public class Fragment {
}

// local experiment only
package android.support.v4.app;
public class FragmentActivity extends android.app.Activity {
}

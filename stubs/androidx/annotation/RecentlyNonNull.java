// Stand-in for androidx.annotation.RecentlyNonNull, which only the SDK's android.jar stubs hold and no
// served artifact has.
package androidx.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface RecentlyNonNull {
}

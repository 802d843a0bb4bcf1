// Stand-in for the UC game SDK (sign-in and billing service), not the real SDK: marks a method of
// an SDKEventReceiver with the event numbers it handles (read by reflection at run time).
package cn.gundam.sdk.shell.even;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {
    int[] event();
}

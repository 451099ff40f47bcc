/*
 * Memberless marker annotation kept at run time for reflection.
 */
package no.brirotra.planner.compose;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface PreviewScreenWidth {
}

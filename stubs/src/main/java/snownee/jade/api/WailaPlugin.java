// Stand-in for Jade (WailaPlugin): plain working replacement, not the real library.
package snownee.jade.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks the class Jade discovers and constructs as a plugin. */
@Retention(RetentionPolicy.RUNTIME)
public @interface WailaPlugin {}

/*
 * Exposes three public static int arrays of attribute ids for lookups against a style; the class
 * has no instances and no methods.
 */
package app.res;

// Attribute resource ids grouped per styleable.
public final class AttrIds {
    public static final int[] themeAttrs = {2130968623, 2130968743, 2130968908, 2130969223};
    public static final int[] tabAttrs = {2130968579, 2130968580, 2130969200, 2130969201};
    public static final int[] buttonAttrs = {2130968898, 2130969523};
}

// Stand-in for mezz.jei.api.gui.drawable.IDrawableStatic (JEI 19).
package mezz.jei.api.gui.drawable;

public interface IDrawableStatic extends IDrawable {
}

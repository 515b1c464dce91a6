/*
 * Shows one short message that moves up 5 pixels per paint while its y is above -10, then stays
 * there. setValue replaces the text, position and colour.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class FloatingText {
    private int x = 0;
    private int y = -10;
    private String text = "";
    private Font font;
    private int color;

    public FloatingText() {
        this.font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_ITALIC, Font.SIZE_MEDIUM);
    }

    public final void setValue(String text, int x, int y, int color) {
        System.out.println(" setValue x " + x + " y " + y);
        this.text = text;
        this.x = x;
        this.y = y;
        this.color = color;
    }

    public final void paint(Graphics g) {
        g.setFont(this.font);
        g.setColor(this.color);
        g.drawString(this.text, this.x, this.y, 0);
        if (this.y > -10) {
            this.y -= 5;
        }
    }
}

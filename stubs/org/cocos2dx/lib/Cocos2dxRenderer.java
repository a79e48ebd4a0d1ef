// Stand-in for the cocos2d-x engine's renderer: it keeps the screen size it is given and renders nothing.
package org.cocos2dx.lib;

public class Cocos2dxRenderer {
    private int screenWidth;
    private int screenHeight;

    public void setScreenWidthAndHeight(int width, int height) {
        screenWidth = width;
        screenHeight = height;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }
}

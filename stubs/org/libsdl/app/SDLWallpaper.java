// Stand-in for SDL's wallpaper service (outside code; its native renderer is not rebuilt): a plain
// WallpaperService whose engine tells the service whether it is a preview and when it shows.
package org.libsdl.app;

import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

public abstract class SDLWallpaper extends WallpaperService
{
    public boolean mPreview = false;

    protected void onWallpaperVisibilityChanged(boolean visible)
    {
    }

    public class SDLEngine extends Engine
    {
        @Override
        public void onCreate(SurfaceHolder surfaceHolder)
        {
            super.onCreate(surfaceHolder);
            mPreview = isPreview();
        }

        @Override
        public void onVisibilityChanged(boolean visible)
        {
            onWallpaperVisibilityChanged(visible);
        }
    }
}

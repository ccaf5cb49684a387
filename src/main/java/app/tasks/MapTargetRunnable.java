/*
 * Hands the stored Ve target and Map to a static method of Ve when run: Ve.a for kind 0 and Ve.b
 * for every other kind. The map reference is passed as given.
 */
package app.tasks;

import com.inmobi.media.Ve;

import java.util.Map;

public final class MapTargetRunnable implements Runnable
{
    public final Map map;
    public final Ve   target;
    public final int kind;
    
    public MapTargetRunnable(final Ve ve, final Map map, final int kind)
    {
        this.kind = kind;
        this.target = ve;
        this.map = map;
    }
    
    @Override
    public final void run()
    {
        switch (this.kind)
        {
            default:
                Ve.b(this.target, this.map);
                break;
            case 0:
                Ve.a(this.target, this.map);
                break;
        }
    }
}

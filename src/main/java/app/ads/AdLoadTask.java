package app.ads;

import java.util.TimerTask;

public class AdLoadTask extends TimerTask {
    public final AdManager manager;
    public final boolean flag;

    @Override
    public void run() {
        manager.handler.post(new RunTask(this));
    }

    public AdLoadTask(AdManager manager, boolean flag) {
        super();
        this.manager = manager;
        this.flag = flag;
    }

}

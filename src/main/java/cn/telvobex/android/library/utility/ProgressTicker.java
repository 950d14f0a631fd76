/*
 * Runnable that sets its AudioPlayer's state to 2, reports progress and reposts itself every 1000
 * ms until pause or stop removes it.
 */
package cn.telvobex.android.library.utility;

final class ProgressTicker implements Runnable
{
	final AudioPlayer player;
    
    ProgressTicker(AudioPlayer player)
    {
    	this.player = player;
    }
    
    @Override
    public final void run()
    {
    	player.state = 2;
    	player.notifyProgress();
    	player.handler.postDelayed(player.progressTicker, 1000L);
    }
}

/*
 * Keeps registered TextViews showing the current date and time, each in its own SimpleDateFormat
 * pattern. All clocks share one static list and one Handler, which reruns mUpdateTimeTask every
 * refreshStep milliseconds from start until stop.
 */
package lamar.ie.engeconjeopardy;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public final class Clock{

private TextView clockFace;
private String format;

/**
 * Created when the class loads, so the no-argument Handler binds to that thread's Looper; first
 * use must happen on a thread that has one.
 */
private static Handler handler = new Handler();
private static ArrayList<Clock> clocks = new ArrayList<Clock>();

private Clock(TextView clockFace, String format) {
    this.clockFace = clockFace;
    this.format = format;
            
}

private static long refreshStep;

private static Runnable mUpdateTimeTask = new Runnable() {
    public void run() {
            for(Clock clock : clocks){
                    showActualTimeDate(clock);
            }                
            // Reposting itself keeps the loop alive; stop works by removing this pending post.
            handler.postDelayed(this, refreshStep);
    }
};

// Position of the clock registered for the given TextView, or -1
private static int indexOfFace(TextView clockFace){
    for(int i = 0; i < clocks.size(); i++){
            if(clocks.get(i).clockFace == clockFace)
                    return i;
    }
    return -1;
}

public static boolean registerClock(TextView clockFace, String format){
    if(clockFace == null)
            return false;
    else{
            int index = indexOfFace(clockFace);
            if(index >= 0){
                    //List contains another instance of this particular TextView - overwriting the date format instead of adding the instance
                    clocks.get(index).format = format;
            }else{
                    clocks.add(new Clock(clockFace, format));
            }
            return true;

    }
}

public static boolean unRegisterClock(TextView clockFace){
    boolean result = false;
    if(clockFace != null){                
            int index = indexOfFace(clockFace);
            if(index >= 0){
                    clocks.remove(index);
                    result = true;
            }
    }
    return result;
}

/**
 * Faces that are not VISIBLE are skipped. The pattern is parsed on every refresh, so an invalid
 * pattern throws here rather than at registration.
 */
public static void showActualTimeDate(Clock clock){
    if (clock.clockFace != null && clock.clockFace.getVisibility() == View.VISIBLE) {
            Date thisDate = new Date();
            SimpleDateFormat df = new SimpleDateFormat(clock.format);
            clock.clockFace.setText(df.format(thisDate));
    }
}

public static void start(long step){
    refreshStep = step;
    // Removing any pending run first stops a repeated start from running two loops; the first
    // update is immediate, then it repeats every step ms, so start(1000) refreshes about once a
    // second.
    handler.removeCallbacks(mUpdateTimeTask);
    handler.postDelayed(mUpdateTimeTask, 0);
}

public static void stop(){
    handler.removeCallbacks(mUpdateTimeTask);
}}

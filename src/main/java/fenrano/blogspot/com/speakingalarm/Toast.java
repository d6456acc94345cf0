package fenrano.blogspot.com.speakingalarm;

import android.content.Context;

public class Toast
{
        //Toast표시하는데 중복 방지를 위한 변수 선언
        private static android.widget.Toast toast;
        /**
         * Each call cancels the previous toast first, so only the newest message from this class
         * shows.
         */
        public static void ShowToast(String msg, Context context)
        {
                if(toast != null)
                {
                        //실행되고 있던 Toast가 있다면 제거
                        toast.cancel();
                }
                toast = android.widget.Toast.makeText(context, msg, android.widget.Toast.LENGTH_SHORT);
                toast.show();
        }
}

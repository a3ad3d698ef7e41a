package com.bridetix.a100kanji;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.Random;

/**
 * Question state: n is the index of the correct entry, q and p are the two wrong ones, and decider
 * (1 to 3) says which of the three answer views holds n.
 */
public class MainActivity extends AppCompatActivity {
    int difficulty = 5;
    int difficulty2 = 5;
    Random rand = new Random();
    int n = 0;
    int increase = 0;
    int increase2 = 0;
    /**
     * Set to 1 while answers show meaningL and 0 while they show readings. In reading mode, romaji
     * 0 selects japL and 1 selects engL.
     */
    int meaning = 1;
    int romaji = 0;
    int q = 5;
    int p = 3;
    int decider = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LoadInt();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        TextView kanjiV = (TextView) findViewById(R.id.kanjiV);
        TextView meaningV = (TextView) findViewById(R.id.meaningV);
        TextView meaning2V = (TextView) findViewById(R.id.meaning2V);
        TextView meaning3V = (TextView) findViewById(R.id.meaning3V);
        // The first question is fixed: entry 0 is correct, and 5 and 3 are the wrong choices. The
        // correct one goes in meaningV to match decider = 1.
        kanjiV.setText(kanjiL[0]);
        meaningV.setText(meaningL[0]);
        meaning2V.setText(meaningL[q]);
        meaning3V.setText(meaningL[p]);
    }
    /**
     * Does something only in reading mode. It switches to meanings and redraws the same question,
     * with each index in the same view it had before.
     */
    public void meaningBtn(View view) {
        if(meaning==0) {
            meaning = 1;
            TextView meaningV = (TextView) findViewById(R.id.meaningV);
            TextView meaning2V = (TextView) findViewById(R.id.meaning2V);
            TextView meaning3V = (TextView) findViewById(R.id.meaning3V);
            view.setBackgroundColor(Color.parseColor("#1235B4"));
            View rB = findViewById(R.id.readingBtn);
            rB.setBackgroundColor(Color.parseColor("#3459E0"));
            // Layout rule used throughout: n goes in the view numbered decider, q in meaning2V
            // unless n is there (then meaningV), and p in whichever view is left.
            if (decider == 1) {
                meaningV.setText(meaningL[n]);
                meaning2V.setText(meaningL[q]);
                meaning3V.setText(meaningL[p]);
            }
            if (decider == 2) {
                meaning2V.setText(meaningL[n]);
                meaningV.setText(meaningL[q]);
                meaning3V.setText(meaningL[p]);
            }
            if (decider == 3) {
                meaning3V.setText(meaningL[n]);
                meaning2V.setText(meaningL[q]);
                meaningV.setText(meaningL[p]);
            }
        }
    }
    /**
     * The first press from meaning mode switches to readings in the current romaji style. Later
     * presses flip between japL and engL.
     */
    public void readingBtn(View view) {
        TextView meaningV = (TextView) findViewById(R.id.meaningV);
        TextView meaning2V = (TextView) findViewById(R.id.meaning2V);
        TextView meaning3V = (TextView) findViewById(R.id.meaning3V);
        if(meaning == 1) {
            meaning = 0;
            view.setBackgroundColor(Color.parseColor("#1235B4"));
            View mB = findViewById(R.id.meaningBtn);
            mB.setBackgroundColor(Color.parseColor("#3459E0"));
            if(romaji==0) {
                if (decider == 1) {
                    meaningV.setText(japL[n]);
                    meaning2V.setText(japL[q]);
                    meaning3V.setText(japL[p]);
                }
                if (decider == 2) {
                    meaning2V.setText(japL[n]);
                    meaningV.setText(japL[q]);
                    meaning3V.setText(japL[p]);
                }
                if (decider == 3) {
                    meaning3V.setText(japL[n]);
                    meaning2V.setText(japL[q]);
                    meaningV.setText(japL[p]);
                }
            }else{
                if (decider == 1) {
                    meaningV.setText(engL[n]);
                    meaning2V.setText(engL[q]);
                    meaning3V.setText(engL[p]);
                }
                if (decider == 2) {
                    meaning2V.setText(engL[n]);
                    meaningV.setText(engL[q]);
                    meaning3V.setText(engL[p]);
                }
                if (decider == 3) {
                    meaning3V.setText(engL[n]);
                    meaning2V.setText(engL[q]);
                    meaningV.setText(engL[p]);
                }
            }
        }else {
            if (romaji == 0) {
                romaji = 1;
                if (decider == 1) {
                    meaningV.setText(engL[n]);
                    meaning2V.setText(engL[q]);
                    meaning3V.setText(engL[p]);
                }
                if (decider == 2) {
                    meaning2V.setText(engL[n]);
                    meaningV.setText(engL[q]);
                    meaning3V.setText(engL[p]);
                }
                if (decider == 3) {
                    meaning3V.setText(engL[n]);
                    meaning2V.setText(engL[q]);
                    meaningV.setText(engL[p]);
                }
            }else {
                romaji = 0;
                if (decider == 1) {
                    meaningV.setText(japL[n]);
                    meaning2V.setText(japL[q]);
                    meaning3V.setText(japL[p]);
                }
                if (decider == 2) {
                    meaning2V.setText(japL[n]);
                    meaningV.setText(japL[q]);
                    meaning3V.setText(japL[p]);
                }
                if (decider == 3) {
                    meaning3V.setText(japL[n]);
                    meaning2V.setText(japL[q]);
                    meaningV.setText(japL[p]);
                }
            }
        }
    }
    public void SaveInt(String key, int number){
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = pref.edit();
        // apply() writes in the background, so a value saved just before the process dies may be
        // lost.
        editor.putInt(key,number); editor.apply();
    }
    public void LoadInt(){
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Falls back to 5 when nothing is stored yet, the same as the field defaults.
        difficulty = pref.getInt("key",5);
        difficulty2=pref.getInt("key2",5);
    }
    public void sendMessage(View view) throws InterruptedException {
        Button button = (Button) view;
        String btn = button.getText().toString();
        int viewId=view.getId();
        int ButtonID = 0;
        if(viewId==R.id.meaningV){ButtonID=1;
        }else if(viewId==R.id.meaning2V){ButtonID=2;
        }else if(viewId==R.id.meaning3V) {ButtonID = 3;}
        if (meaning == 1) {
            find(meaningL, btn);
            // The net score counts up on a right answer and down on a wrong one, and can go
            // negative. At difficulty 5 the bar is sqrt(5)*4 ≈ 8.9, so 9 net right answers add 3
            // more entries. At 100 it takes 41.
            if(ButtonID==decider) {increase++;// THIS IF STATEMENT IS ABOUT DIFFICULTY BAR
                if(increase>Math.sqrt(difficulty)*4){
                    difficulty+=3;if(difficulty>1000){difficulty=1000;}increase=0;SaveInt("key",difficulty); }
                NewQuestions();
            } else {view.setBackgroundColor(Color.RED);button.setTextColor(Color.WHITE); increase--;}}
        // The two reading modes share difficulty2 and increase2. Only the meaning mode uses
        // difficulty.
        if(meaning==0){
            if(romaji==0) {find(japL, btn);
            if (ButtonID == decider) {increase2++;// THIS IF STATEMENT IS ABOUT DIFFICULTY BAR
                if(increase2>Math.sqrt(difficulty2)*4){difficulty2+=3;if(difficulty2>1000){difficulty2=1000;} increase2=0;SaveInt("key2",difficulty2);
                } NewQuestions();} else {view.setBackgroundColor(Color.RED);button.setTextColor(Color.WHITE); increase2--;}} else {find(engL, btn);
                if (ButtonID == decider) {increase2++;// THIS IF STATEMENT IS ABOUT DIFFICULTY BAR
                    if(increase2>Math.sqrt(difficulty2)*4){difficulty2+=3;if(difficulty2>1000){difficulty2=1000;} increase2=0;SaveInt("key2",difficulty2);
                    } NewQuestions();} else {view.setBackgroundColor(Color.RED);button.setTextColor(Color.WHITE); increase2--;}}}}
    public void NewQuestions() throws InterruptedException {
        TextView kanjiV = (TextView) findViewById(R.id.kanjiV);
        TextView meaningV = (TextView) findViewById(R.id.meaningV);
        TextView meaning2V = (TextView) findViewById(R.id.meaning2V);
        TextView meaning3V = (TextView) findViewById(R.id.meaning3V);
        meaningV.setBackgroundColor(Color.WHITE);
        meaning2V.setBackgroundColor(Color.WHITE);
        meaning3V.setBackgroundColor(Color.WHITE);
        meaningV.setTextColor(Color.parseColor("#1235B4"));
        meaning2V.setTextColor(Color.parseColor("#1235B4"));
        meaning3V.setTextColor(Color.parseColor("#1235B4"));

        if(meaning==1){
            int diff = difficulty;
            int j = difficulty;// <---------------------------------------------------------------------   MEANING QUESTION
            // n falls in 1..difficulty, so entry 0 appears only on the first screen. Each list
            // needs at least difficulty + 1 entries, up to 1001 at the cap. The loop redraws while
            // n lies below the newest five entries. It stops after at most ceil(difficulty/3)
            // draws, for example 10 draws at difficulty 30, keeping any n ≥ 25 at once. At
            // difficulty 5 one draw always stands.
            do{ n=rand.nextInt(difficulty); n++; j-=3; }
            while(n<difficulty-5&&j>0);
            decider=rand.nextInt(3); decider++;
            kanjiV.setText(kanjiL[n]);
            // q and p are drawn from the same 1..diff range and redrawn until all three indices
            // differ. This needs diff ≥ 3 to finish, and that holds because difficulty starts at 5
            // and only grows.
            if(decider==1) {meaningV.setText(meaningL[n]);do{ q=rand.nextInt(diff);q++;
            } while(q==n); do{ p=rand.nextInt(diff);p++;
            } while((p==n)||(p==q)); meaning2V.setText(meaningL[q]); meaning3V.setText(meaningL[p]);}
            if(decider==2) {meaning2V.setText(meaningL[n]);do{ q=rand.nextInt(diff);q++;
            } while(q==n); do{ p=rand.nextInt(diff);p++;
            } while((p==n)||(p==q)); meaningV.setText(meaningL[q]); meaning3V.setText(meaningL[p]);}
            if(decider==3) {meaning3V.setText(meaningL[n]);do{ q=rand.nextInt(diff);q++;
            } while(q==n); do{ p=rand.nextInt(diff);p++;
            } while((p==n)||(p==q)); meaning2V.setText(meaningL[q]);  meaningV.setText(meaningL[p]);}}
        if(meaning==0){if(romaji==0){
            int diff = difficulty2;
            int j=difficulty2;// <---------------------------------------------------------------------   JP QUESTION
            do{ n=rand.nextInt(difficulty2); n++; j-=3; }
            while(n<difficulty2-5&&j>0);
            decider=rand.nextInt(3); decider++;
            kanjiV.setText(kanjiL[n]);
            if(decider==1) {meaningV.setText(japL[n]); do{ q=rand.nextInt(diff);q++;
            } while(q==n); do{ p=rand.nextInt(diff);p++;
            } while((p==n)||(p==q)); meaning2V.setText(japL[q]); meaning3V.setText(japL[p]);}
            if(decider==2) {meaning2V.setText(japL[n]);do{ q=rand.nextInt(diff);q++;
            } while(q==n); do{ p=rand.nextInt(diff);p++;
            } while((p==n)||(p==q)); meaningV.setText(japL[q]); meaning3V.setText(japL[p]);}
            if(decider==3) {meaning3V.setText(japL[n]);do{ q=rand.nextInt(diff);q++;
            } while(q==n); do{ p=rand.nextInt(diff);p++;
            } while((p==n)||(p==q)); meaning2V.setText(japL[q]);  meaningV.setText(japL[p]);}}
            else{int diff = difficulty2;int j=difficulty2;// <---------------------------------------------------------------------   ENG QUESTION
                do{ n=rand.nextInt(difficulty2); n++; j-=3;}
                while(n<difficulty2-5&&j>0);
                decider=rand.nextInt(3); decider++;
                kanjiV.setText(kanjiL[n]);
                if(decider==1) {meaningV.setText(engL[n]); do{ q=rand.nextInt(diff);q++;
                } while(q==n); do{ p=rand.nextInt(diff);p++;
                } while((p==n)||(p==q)); meaning2V.setText(engL[q]); meaning3V.setText(engL[p]);}
                if(decider==2) {meaning2V.setText(engL[n]);do{ q=rand.nextInt(diff);q++;
                } while(q==n); do{ p=rand.nextInt(diff);p++;
                } while((p==n)||(p==q)); meaningV.setText(engL[q]); meaning3V.setText(engL[p]);}
                if(decider==3) {meaning3V.setText(engL[n]);do{ q=rand.nextInt(diff);q++;
                } while(q==n); do{ p=rand.nextInt(diff);p++;
                } while((p==n)||(p==q)); meaning2V.setText(engL[q]);  meaningV.setText(engL[p]);}
            }}}
    /**
     * Returns the position of the first entry matched by ==, or -1 if none matches or the array is
     * empty.
     */
    public static int find(String[] inputArray, String searchString){
        int count = 0; int result = -1;
        for (String temp : inputArray) { if (temp == searchString) { result = count; break; }
            count++; }
        return result;}}

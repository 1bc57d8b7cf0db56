/*
 * Each digit button appends its digit both to the visible field et and to passList, keeping the
 * two in step, and the check runs when passList reaches exactly four entries. The stored passcode
 * is read once in onCreate from the default SharedPreferences under the key "Password", as a
 * Gson-encoded list of strings. The delete button removes the last digit from both the field and
 * passList.
 */
package com.evtevo.aitezaz.multichat;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Four-digit passcode screen. Once four digits are typed, they are compared with the stored
 * passcode, and a match opens the screen in next, MainActivity unless a subclass changes it.
 */
public class password extends AppCompatActivity {

    Button one,two,three,four,five,six,seven,eight,nine,zero;
    ImageView del;
    /**
     * The 4 is only an initial capacity. After a failed check the digits stay in the list, so a
     * fifth digit makes the size 5 and no check runs until delete brings it back to three and a
     * fourth digit is typed.
     */
    ArrayList<String> passList=new ArrayList<String>(4);
    EditText et;
    /**
     * Null when nothing was saved under "Password", which checkPassword treats as no match.
     */
    ArrayList<String> previousPasscode;
    TextView msg;
    /**
     * The screen a match opens.
     */
    Class<?> next = MainActivity.class;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);
        one=findViewById(R.id.one);
        two=findViewById(R.id.two);
        three=findViewById(R.id.three);
        four=findViewById(R.id.four);
        five=findViewById(R.id.five);
        six=findViewById(R.id.six);
        seven=findViewById(R.id.seven);
        eight=findViewById(R.id.eight);
        nine=findViewById(R.id.nine);
        zero=findViewById(R.id.zero);
        del=findViewById(R.id.back);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Smarchat");
        setSupportActionBar(toolbar);
        et=findViewById(R.id.et);
        // Read once here, so a passcode saved after this screen opens is not seen until it is
        // created again.
        previousPasscode=getArrayList("Password");
        msg=findViewById(R.id.msg);
        one.setOnClickListener(new View.OnClickListener(){
            @Override
                public void onClick(View v){
                et.append("1");
                passList.add("1");
                // Equality rather than at-least is what triggers the check exactly once, on the
                // fourth entry.
                if(passList.size()==4)
                    checkPassword();
        }
    });
        two.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                et.append("2");
                passList.add("2");
                if(passList.size()==4)
                    checkPassword();
            }
        });
        three.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                et.append("3");
                passList.add("3");
                if(passList.size()==4)
                    checkPassword();
            }
        });
        four.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                et.append("4");
                passList.add("4");
                if(passList.size()==4)
                    checkPassword();
            }
        });
        five.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                et.append("5");
                passList.add("5");
                if(passList.size()==4)
                    checkPassword();
            }
        });
        six.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                et.append("6");
                passList.add("6");
                if(passList.size()==4)
                    checkPassword();
            }
        });
        seven.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                et.append("7");
                passList.add("7");
                if(passList.size()==4)
                    checkPassword();
            }
        });
        eight.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                et.append("8");
                passList.add("8");
                if(passList.size()==4)
                    checkPassword();
            }
        });
        nine.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                et.append("9");
                passList.add("9");
                if(passList.size()==4)
                    checkPassword();
            }
        });
        zero.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                et.append("0");
                passList.add("0");
                if(passList.size()==4)
                    checkPassword();
            }
        });
        del.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // Trims one character from the display and one entry from passList, each only when
                // non-empty, so pressing delete on an empty entry changes nothing.
                String backSpace=et.getText().toString();
                if(backSpace.length()>0)
                    backSpace=backSpace.substring(0,backSpace.length()-1);
                if(passList.size()>0)
                    passList.remove(passList.size()-1);
                et.setText(backSpace);
            }
        });

    }

    /**
     * prefs.getString returns null when the key is absent, and Gson returns null for null JSON, so
     * callers receive null when nothing was saved.
     */
    public ArrayList<String> getArrayList(String key){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        Gson gson = new Gson();
        String json = prefs.getString(key, null);
        Type type = new TypeToken<ArrayList<String>>() {}.getType();
        return gson.fromJson(json, type);
    }

    public void checkPassword(){
        // Compares element by element and in order. For example, a stored [1, 2, 3, 4] does not
        // match an entry of [1, 2, 4, 3], and stored entries must be single-digit strings. With no
        // passcode saved, no entry matches.
        boolean result=previousPasscode!=null && Arrays.equals(passList.toArray(),previousPasscode.toArray());
        if(result){
            msg.setText("Password correct");
            // next decides where a match leads, so a subclass can reuse this check for a different
            // target screen.
            Intent intent = new Intent(password.this, next);
            startActivity(intent);
            // finish removes this screen, so pressing back from the next screen does not return
            // to the passcode prompt.
            finish();
        }
        else
            msg.setText("Password not correct");
    }

}

/*
 * Lets the user recover the stored password by typing the saved email address. The OK button
 * compares the entry with the "mailid" value in the private "save" preferences. On a match it
 * shows the "enterpassword" value in a toast, sets GarteLorScreenActivity.str1 to "Yes", and
 * finishes with RESULT_OK and a "dialog" extra of "no". A mismatch only shows an error toast and
 * keeps the screen open, while Cancel finishes without setting a result.
 */
package app.gartelor.voicelockscreen.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import app.gartelor.voicelockscreen.LockScreenActivities.GarteLorScreenActivity;
import app.gartelor.voicelockscreen.R;

public class ForgotPasswordActivity extends AppCompatActivity implements View.OnClickListener
{



    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgotpassword);
        Button cancelButton=(Button) findViewById(R.id.buttoncancelinbroadcastrecivers);
        Button okButton=(Button) findViewById(R.id.buttonokinbroadcastrecivers);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }



    @Override
    public void onClick(View v)
    {
        if(v.getId()==R.id.buttonokinbroadcastrecivers)
        {
            EditText editText = (EditText) findViewById(R.id.editTextEntermailInForgotPAssword);
            SharedPreferences sharedPreferencesCheckingId = getSharedPreferences("save", Context.MODE_PRIVATE);
            // Both keys fall back to the literal "No" when absent, so with no saved email the
            // entry is compared against that word.
            String storedPassword=sharedPreferencesCheckingId.getString("enterpassword","No");
            String email=sharedPreferencesCheckingId.getString("mailid","No");
            if (editText.getText().toString().equals(email))
            {
                Toast.makeText(ForgotPasswordActivity.this,getResources().getString(R.string.u_r_password_is) + storedPassword, Toast.LENGTH_LONG).show();
                GarteLorScreenActivity.str1="Yes";
                Intent intent = new Intent();
                intent.putExtra("dialog", "no");
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
            else
            {
                Toast.makeText(ForgotPasswordActivity.this,getResources().getString(R.string.Wrong_mail_enter_corect_one),Toast.LENGTH_LONG).show();
            }
        }
        // This check runs even after the OK branch, but the two ids differ, so only one branch
        // acts per click.
        if(v.getId()==R.id.buttoncancelinbroadcastrecivers)
        {
            finish();
        }
    }

}

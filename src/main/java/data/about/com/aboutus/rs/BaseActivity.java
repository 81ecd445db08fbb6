/*
 * AppCompatActivity subclass with no members of its own; EnquiryActivity extends it.
 */
package data.about.com.aboutus.rs;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}

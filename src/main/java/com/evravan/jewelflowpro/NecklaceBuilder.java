package com.evravan.jewelflowpro;

import androidx.appcompat.app.AppCompatActivity;

/** A screen the home screen opens; its content lies outside the home screen's scope. */
public class NecklaceBuilder extends AppCompatActivity {
}

/*
 * An AppCompatActivity subclass that adds no behaviour of its own.
 */
package com.bravoro.mytv

import androidx.appcompat.app.AppCompatActivity

class BaseActivity: AppCompatActivity()

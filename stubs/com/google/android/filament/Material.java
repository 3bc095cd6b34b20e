// Stand-in for Filament's Material: only a type here.
package com.google.android.filament;

public class Material {
}

/*
 * Supplies a swipeable pager with 26 tabs: getCount takes the page count from the titles array,
 * getPageTitle returns the title at the same index, and getItem builds a new fragment for each
 * index and passes it that index in its arguments. The titles array fixes the tab order, so a tab
 * added or moved there needs a matching branch in getItem at the same index. The constructor
 * converts a 24 dp icon height to pixels once, using the display density.
 */
package app.com.asn.meuzapzap.adapters;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import app.com.asn.meuzapzap.R;
import app.com.asn.meuzapzap.fragments.AleatoriasFragment;
import app.com.asn.meuzapzap.fragments.CarFragment;
import app.com.asn.meuzapzap.fragments.FavoritosFragment;
import app.com.asn.meuzapzap.fragments.PopularFragment;
import app.com.asn.meuzapzap.fragments.VideosFragment;
import app.com.asn.meuzapzap.fragments.cat10_printsFragment;
import app.com.asn.meuzapzap.fragments.cat11_reflexaoFragment;
import app.com.asn.meuzapzap.fragments.cat12_religiosasFragment;
import app.com.asn.meuzapzap.fragments.cat13_finaldesemanaFragment;
import app.com.asn.meuzapzap.fragments.cat14_outrasFragment;
import app.com.asn.meuzapzap.fragments.cat15_diasdasemanaFragment;
import app.com.asn.meuzapzap.fragments.cat16_criatividadeFragment;
import app.com.asn.meuzapzap.fragments.cat17_animaisFragment;
import app.com.asn.meuzapzap.fragments.cat18_celebridadesFragment;
import app.com.asn.meuzapzap.fragments.cat19_charadasFragment;
import app.com.asn.meuzapzap.fragments.cat1_amoreamizadeFragment;
import app.com.asn.meuzapzap.fragments.cat20_comparativasFragment;
import app.com.asn.meuzapzap.fragments.cat21_futebolFragment;
import app.com.asn.meuzapzap.fragments.cat2_engracadasFragment;
import app.com.asn.meuzapzap.fragments.cat3_bomdiaFragment;
import app.com.asn.meuzapzap.fragments.cat4_boatardeFragment;
import app.com.asn.meuzapzap.fragments.cat5_boanoiteFragment;
import app.com.asn.meuzapzap.fragments.cat6_comemorativasFragment;
import app.com.asn.meuzapzap.fragments.cat7_sobregurposFragment;
import app.com.asn.meuzapzap.fragments.cat8_caiunanetFragment;
import app.com.asn.meuzapzap.fragments.cat9_piadasFragment;

public class TabsAdapter extends FragmentPagerAdapter {

    /**
     * Icon height in pixels, computed once in the constructor from 24 dp.
     */
    private int heightIcon;
    private Context mContext;
    /**
     * Tab labels in display order; its length is the page count, and entry i is the title of the
     * page getItem builds for position i.
     */
    private String[] titles = { "NOVAS", "ALEATÓRIAS", "POPULARES", "GIFS", "VÍDEOS", "AMOR E AMIZADE",
            "ENGRAÇADAS", "BOM DIA", "BOA TARDE", "BOA NOITE", "COMEMORATIVAS", "PARA GRUPOS", "CAIU NA NET",
            "PIADAS", "PRINTS", "REFLEXÃO", "RELIGIÃO", "FINAL DE SEMANA", "DIAS DA SEMANA", "CRIATIVIDADE",
            "ANIMAIS", "CELEBRIDADES", "CHARADAS", "COMPARATIVAS", "FUTEBOL", "VEJA MAIS" };
    /**
     * Drawable per tab by position: the first five entries use i_ drawables and all the remaining
     * entries use car_2.
     */
    private int[] icons = { R.drawable.i_1, R.drawable.i_5, R.drawable.i_4, R.drawable.i_2, R.drawable.i_2,
            R.drawable.car_2, R.drawable.car_2, R.drawable.car_2,
            R.drawable.car_2,  R.drawable.car_2, R.drawable.car_2,
            R.drawable.car_2,  R.drawable.car_2, R.drawable.car_2,
            R.drawable.car_2,  R.drawable.car_2, R.drawable.car_2,
            R.drawable.car_2, R.drawable.car_2, R.drawable.car_2,
            R.drawable.car_2,  R.drawable.car_2, R.drawable.car_2,
            R.drawable.car_2,  R.drawable.car_2 };

    /**
     * Adding 0.5 before the cast rounds to the nearest pixel instead of truncating: with density
     * 2.0, 24 × 2.0 + 0.5 = 48.5 becomes 48 px, and with density 1.5, 36.5 becomes 36 px.
     */
    public TabsAdapter(FragmentManager fm, Context mContext) {
        super(fm);
        this.mContext = mContext;

        // Get the screen's density scale
        final double scale = mContext.getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        heightIcon = (int) (24.0 * scale + 0.5);
    }

    /**
     * Creates a new fragment instance on every call; the only state handed to it is the position
     * argument set below.
     */
    @Override
    public Fragment getItem(int position) {

        Fragment frag = null;

        // Dependendo da página que foi escolhida, a função getItem retorna o fragmento desta
        if(position == 0){
            frag = new CarFragment();
        } else if(position == 1){
            frag = new AleatoriasFragment();
        } else if(position == 2){
            frag = new PopularFragment();
        } else if(position == 3){
            frag = new FavoritosFragment();
        } else if(position == 4){
            frag = new VideosFragment();
        } else if(position == 5){
            frag = new cat1_amoreamizadeFragment();
        } else if(position == 6){
            frag = new cat2_engracadasFragment();
        } else if(position == 7){
            frag = new cat3_bomdiaFragment();
        } else if(position == 8){
            frag = new cat4_boatardeFragment();
        } else if(position == 9){
            frag = new cat5_boanoiteFragment();
        } else if(position == 10){
            frag = new cat6_comemorativasFragment();
        } else if(position == 11){
            frag = new cat7_sobregurposFragment();
        } else if(position == 12){
            frag = new cat8_caiunanetFragment();
        } else if(position == 13){
            frag = new cat9_piadasFragment();
        } else if(position == 14){
            frag = new cat10_printsFragment();
        } else if(position == 15){
            frag = new cat11_reflexaoFragment();
        } else if(position == 16){
            frag = new cat12_religiosasFragment();
        } else if(position == 17){
            frag = new cat13_finaldesemanaFragment();
        } else if(position == 18){
            // From index 18 on, the cat number no longer equals index minus 4: index 18 gets
            // cat15, and cat14 sits at the last index, 25, under the title VEJA MAIS.
            frag = new cat15_diasdasemanaFragment();
        } else if(position == 19){
            frag = new cat16_criatividadeFragment();
        } else if(position == 20){
            frag = new cat17_animaisFragment();
        } else if(position == 21){
            frag = new cat18_celebridadesFragment();
        } else if(position == 22){
            frag = new cat19_charadasFragment();
        } else if(position == 23){
            frag = new cat20_comparativasFragment();
        } else if(position == 24){
            frag = new cat21_futebolFragment();
        }

        else if(position == 25){
            frag = new cat14_outrasFragment();
        }

        // Guarda o parametro com o número da página
        Bundle b = new Bundle();
        // Each fragment receives its own tab index under the key "position", so a fragment class
        // can read which page it is on.
        b.putInt("position", position);
        // The branches cover 0 to 25, matching the 26 positions getCount reports, so frag is
        // assigned for every position the pager requests.
        frag.setArguments(b);

        return frag;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Indexes titles directly, so it depends on positions staying below getCount.
        return titles[position];
    }
}

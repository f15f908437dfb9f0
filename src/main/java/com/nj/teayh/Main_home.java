/*
 * Builds the home page: a grid of six feature tiles, an auto-playing banner of three local images,
 * and a weekly-hot goods grid loaded from the server. onCreateView inflates the layout, sets up
 * xUtils, binds the four top icons to their activities, then calls init(). init() wires both
 * grids, starts the weekhot() request and starts the banner. A tap on a weekly-hot item stores
 * that product in the static goods field before starting Detail with the extra "detail" set to
 * "weekhot".
 */
package com.nj.teayh;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.lanrivo.ab.view.AbSlidingPlayView;
import com.nj.adapter.Home_girdview;
import com.nj.adapter.Week_hot;
import com.nj.main.girdview.Baishang;
import com.nj.main.girdview.Brand;
import com.nj.main.girdview.Chajing;
import com.nj.main.girdview.Goodtea;
import com.nj.main.girdview.Newgoods;
import com.nj.main.girdview.Oldtea;
import com.nj.main.girdview.Zhongchou;
import com.nj.main.girdview.Zhuanshu;
import com.nj.sao.Sao;
import com.nj.serlic.Storegoods;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class Main_home extends Fragment {
    GridView gridview;//主页面gridview
    Home_girdview adapter;
    Week_hot adapter2;
    AbSlidingPlayView play;
    ImageView sao;
    ImageView search;
    ImageView pinpai;
    ImageView xinpin;
    /**
     * Public and static: set to the tapped weekly-hot product before Detail starts. weekhot() also
     * reassigns it per parsed item, so after loading it holds the last one until a tap.
     */
    public static Storegoods goods;
    Intent intent;
    ArrayList<View> allListView;
    ArrayList<Storegoods> container;
    GridView weekhot;
    RequestParams params;
    /**
     * image and text are parallel arrays: index i supplies the icon and label of tile i, and the
     * tile click switches on image[position].
     */
    int[] image = {R.drawable.jingxuanhaocha, R.drawable.baishanglianmeng, R.drawable.zhuanshudingzhi, R.drawable.laochashijie,
            R.drawable.chajingchadao, R.drawable.zhongchou};
    String goodsname;
    String goodsprice;
    String goodsId;
    String[] text = {"精选好茶", "百商联盟", "专属定制", "老茶世界", "茶经茶道", "众筹活动"};
    /**
     * Drawables for the banner slides, inflated one per slide in initViewPager.
     */
    int[] image1 = { R.drawable.pay1, R.drawable.play2, R.drawable.play3};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /**
         * 加载主页布局文件
         */
        View view = inflater.inflate(R.layout.main_home, container, false);
        // xUtils must be initialised before init() runs, because init() calls weekhot(), which
        // issues an x.http() request.
        x.Ext.init(this.getActivity().getApplication());
        x.view().inject(getActivity());
        /**
         * 初始化布局控件ID
         */
        gridview = (GridView) view.findViewById(R.id.gridview);
        play = (AbSlidingPlayView) view.findViewById(R.id.playview);
        weekhot = (GridView) view.findViewById(R.id.week_hot);
        sao = (ImageView) view.findViewById(R.id.sao);
        search = (ImageView) view.findViewById(R.id.search);
        xinpin = (ImageView) view.findViewById(R.id.xinpin);
        pinpai = (ImageView) view.findViewById(R.id.pinpai);
        // Each icon starts its own activity and stores the Intent in the shared intent field,
        // which is overwritten on every tap.
        sao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(getActivity(), Sao.class);
                startActivity(intent);
            }
        });
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent=new Intent(getActivity(),Search.class);
                startActivity(intent);
            }
        });
        xinpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(getActivity(), Newgoods.class);
                startActivity(intent);
            }
        });
        pinpai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent=new Intent(getActivity(), Brand.class);
                startActivity(intent);
            }
        });
        /**
         * 执行
         */
        init();
        return view;
    }
    /**
     * 初始化数据
     */
    public void init() {
        //六个gridview图片设置
        adapter = new Home_girdview(getActivity(), image, text);
        gridview.setAdapter(adapter);
        //每周热销gridview设置
        container = new ArrayList<Storegoods>();
        // The adapter wraps container itself, so items that weekhot() appends later show up after
        // a notify, with no new adapter.
        adapter2 = new Week_hot(getActivity(), container);
        weekhot.setAdapter(adapter2);
        // The request is asynchronous: the grid starts empty and fills when the response arrives.
        weekhot();//访问接口
        weekhot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes container, the list backing adapter2, so the tapped cell
                // matches the stored product.
                goods=container.get(position);
                intent=new Intent(getActivity(),Detail.class);
                intent.putExtra("detail","weekhot");
                startActivity(intent);
            }
        });
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Switching on the drawable id rather than on position keeps each tile bound to
                // its icon. Reordering image together with text therefore moves tile and target as
                // a unit. An id not listed here does nothing.
                switch (image[position]) {
                    //精选好茶
                    case R.drawable.jingxuanhaocha:
                        intent = new Intent(getActivity(),Goodtea.class);
                        startActivity(intent);
                        break;
                    //百商联盟
                    case R.drawable.baishanglianmeng:
                        intent = new Intent(getActivity(), Baishang.class);
                        startActivity(intent);
                        break;
                    //专属定制
                    case R.drawable.zhuanshudingzhi:
                        intent = new Intent(getActivity(), Zhuanshu.class);
                        startActivity(intent);
                        break;
                    //老茶世界
                    case R.drawable.laochashijie:
                        intent = new Intent(getActivity(), Oldtea.class);
                        startActivity(intent);
                        break;
                    //茶经茶道
                    case R.drawable.chajingchadao:
                        intent = new Intent(getActivity(), Chajing.class);
                        startActivity(intent);
                        break;
                    //众筹活动
                    case R.drawable.zhongchou:
                        intent = new Intent(getActivity(), Zhongchou.class);
                        startActivity(intent);
                        break;
                }
            }
        });

        //图片滚动
        banner();
    }

    /**
     * 图片滚动
     */
    public void banner() {
        //播放模式
        play.setPlayType(1);
        //切换时间
        play.setSleepTime(3000);
        //初始化图片
        initViewPager();
    }

    /**
     * 初始化图片
     */
    private void initViewPager() {
        // Drops any earlier slide list so a repeat call rebuilds the slides from image1.
        if (allListView != null) {
            allListView.clear();
            allListView = null;
        }
        allListView = new ArrayList<View>();
        for (int i = 0; i < image1.length; i++) {
            // Inflating with a null parent gives each slide a detached view for the slider to take
            // over.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.playview, null);
            ImageView imageview = (ImageView) view.findViewById(R.id.play_image);
            imageview.setImageResource(image1[i]);
            allListView.add(view);
        }
        play.addViews(allListView);
        // startPlay comes after addViews so the slider has its pages before it starts cycling.
        play.startPlay();
    }

    /**
     * 访问接口，获取本周热销数据
     */
    public void weekhot() {
        // Takes no parameters; the same list comes back for every caller.
        String url="http://203.0.113.1:8080/SSHProject/getJoinGoods";
        params=new RequestParams(url);
        // 1000*30 is 30000 ms, the cache max age set for this request.
        params.setCacheMaxAge(1000*30);
        x.http().request(HttpMethod.POST, params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject=new JSONObject(result);
                    //获得JsonArray对象
                    JSONArray arry = jsonObject.getJSONArray("root");
                    // container is never cleared here, so each call appends. A fresh list only
                    // comes from init() building a new container when the view is created again.
                    for (int i=0;i<arry.length();i++){
                        goods=new Storegoods();
                        JSONObject jsonobject=arry.getJSONObject(i);
                        // This local goodsId shadows the field of the same name; goodsname and
                        // goodsprice are fields reused as scratch.
                        String goodsId= jsonobject.getString("goodsId");
                        goodsname= jsonobject.getString("goodsname");
                        goodsprice= jsonobject.getString("goodsprice");
                        String shopsId= jsonobject.getString("shopsId");
                        String totalnum=jsonobject.getString("totalnum");
                        String unit= jsonobject.getString("unit");
                        // This local String image1 shadows the int[] banner field inside the loop
                        // only.
                        String image1= jsonobject.getString("img1");
                        String image2= jsonobject.getString("img2");
                        String image3= jsonobject.getString("img3");
                        String image4= jsonobject.getString("img4");
                        String image5= jsonobject.getString("img5");
                        goods.setUnit(unit);
                        goods.setGoodsname(goodsname);
                        goods.setGoodsprice(goodsprice);
                        goods.setGoodsId(goodsId);
                        // Unlike the category screen's goods, these products also carry shopsId.
                        goods.setShopsId(shopsId);
                        goods.setGoodsamount(totalnum);
                        goods.setImageurl1(image1);
                        goods.setImageurl2(image2);
                        goods.setImageurl3(image3);
                        goods.setImageurl4(image4);
                        goods.setImageurl5(image5);
                        //将商品对象加入集合
                        container.add(goods);
                        // The notify runs once per parsed product, so the grid redraws as each
                        // item is added.
                        adapter2.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Throwable throwable, boolean b) {
                // Uses the application context from x.app() for the error toast; the grid keeps
                // whatever it held.
                Toast.makeText(x.app(),"出错啦",Toast.LENGTH_LONG).show();
            }
            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

}

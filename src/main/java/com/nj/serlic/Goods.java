package com.nj.serlic;

import java.io.Serializable;

//商品实体类，详情页只用到它的类型
public class Goods implements Serializable {
}

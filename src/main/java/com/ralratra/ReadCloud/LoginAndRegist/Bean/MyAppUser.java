package com.ralratra.ReadCloud.LoginAndRegist.Bean;

// 第三方登录用户
public class MyAppUser {
}

package cn.telvobex.fework;

public final class R {
}

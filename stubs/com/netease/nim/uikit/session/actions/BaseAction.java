// Stand-in for the NetEase IM UI kit's BaseAction (a chat panel action; the app adds none).
package com.netease.nim.uikit.session.actions;

public abstract class BaseAction {
}

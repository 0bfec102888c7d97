/*
 * Lets the user pick a nearby-search category from a two-level list and then starts the search.
 * initViews attaches the adapter and starts JsonDataTask, which reads a category JSON asset into
 * categories and then signals handler. The handler refreshes the list, or shows a toast when
 * nothing was parsed. A child click turns the row into a keyword. searchAround then checks the
 * network, resolves a location from the intent or from GDService, and calls startSearch with type
 * 1.
 */
package com.autonavi.xmgd.phoneacompany;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.autonavi.xmgd.app.GDActivity;
import com.autonavi.xmgd.app.GDService;
import com.autonavi.xmgd.dto.AroundSearchDto;
import com.autonavi.xmgd.log.Logger;
import com.autonavi.xmgd.navigator.android.hondadacompanion.R;
import com.autonavi.xmgd.util.DeviceUtil;
import com.autonavi.xmgd.view.GDTitle;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 周边搜索类别页面 通过ExpandableListView展现类别列表，并添加单击事件
 * 
 * 
 */
public class AroundSearchActivity extends GDActivity implements
		ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener {

	// 关键字类别展示列表
	ExpandableListView listView;

	// 展示列表适配器
	CategoryAdapter adapter;

	// 用于存储解析出的数据
	ArrayList<AroundSearchDto> categories = new ArrayList<AroundSearchDto>();

	/**
	 * Search centre passed in the aroundLoc extra; when it is null, searchAround falls back to the
	 * current location held by GDService.
	 */
	private LatLng aroundLocation;

	protected LayoutInflater inflater;

	/**
	 * Replaced in onCreate by the cityName extra, which leaves it null when that extra is absent.
	 */
	private String cityName = "厦门市";

	/**
	 * 判断数据是否获取完毕
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// what 1 means categories were loaded and the list is redrawn. Any other value is sent
			// when parsing left categories empty, and it shows the parse-error toast.
			if (msg.what == 1) {
				adapter.notifyDataSetChanged();// 数据加载完毕，刷新列表
			} else {
				showToast(R.string.toast_json_decombine);
			}
		}
	};

	/**
	 * 设置类别标签上的Drawables
	 * 
	 * @param view
	 * @param drawableName
	 * @param isDropup
	 */
	private void setDrawables(TextView view, String drawableName,
			boolean isDropup) {
		// drawableName is a drawable resource name resolved at runtime. setCompoundDrawables uses
		// the bounds already set, so both drawables are sized to their minimum dimensions first.
		int iconId = getResources().getIdentifier(drawableName, "drawable",
				getPackageName());
		// The icon name must exist among the drawables, since getIdentifier returns 0 for an
		// unknown name and getDrawable then throws. isDropup picks the up arrow for an expanded
		// group and the down arrow otherwise.
		int arrowId = R.drawable.listitem_drop_down;
		if (isDropup) {
			arrowId = R.drawable.listitem_drop_up;
		}
		Drawable spinnerDrawable = getResources().getDrawable(arrowId);
		Drawable leftDrawable = getResources().getDrawable(iconId);
		spinnerDrawable.setBounds(0, 0, spinnerDrawable.getMinimumWidth(),
				spinnerDrawable.getMinimumHeight());
		leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(),
				leftDrawable.getMinimumHeight());
		view.setCompoundDrawables(leftDrawable, null, spinnerDrawable, null);
		view.setCompoundDrawablePadding((int) getResources().getDimension(
				R.dimen.textview_left_drawable_padding));
	}

	/**
	 * 解析JSON数据
	 * 
	 */
	private void parseCategories(String json) {
		try {
			// Each parent entry needs parent_id, parent_name, parent_drawable and a chilelist
			// array, and each child needs child_id and child_name. A missing key throws
			// JSONException and ends the loop. Parents already added stay, but the failing one is
			// lost, because a parent is added only after all its children.
			JSONArray parents = new JSONArray(json);
			for (int i = 0; i < parents.length(); i++) {
				// 存储分类 父节点信息
				JSONObject parent = parents.getJSONObject(i);
				AroundSearchDto data = new AroundSearchDto();
				data.setId(parent.getString("parent_id"));
				data.setName(parent.getString("parent_name"));
				data.setDrawable(parent.getString("parent_drawable"));
				// 存储分类 孩子节点信息
				JSONArray children = parent.getJSONArray("chilelist");
				for (int ix = 0; ix < children.length(); ix++) {
					JSONObject child = children.getJSONObject(ix);
					AroundSearchDto childData = new AroundSearchDto();
					childData.setId(child.getString("child_id"));
					childData.setName(child.getString("child_name"));
					data.addChildDto(childData);
				}

				categories.add(data);
			}

		} catch (JSONException e) {
			// 写jsonException日志
			Logger.logError("[AroundSearchActivity] praseJosn : JSONException = {?}",
					e, "");
		}

	}

	/**
	 * 通过读取本地Assets文件获取 周边搜索的关键字类别
	 * 
	 */
	private String readAssetFile(String filename) {
		InputStreamReader isr = null;
		BufferedReader br = null;
		// readLine strips line breaks, so the lines are joined without separators; this is
		// harmless for JSON, where newlines are only whitespace. On a read error the text read so
		// far is returned, possibly empty, and parseCategories then fails without adding anything.
		StringBuffer sb = new StringBuffer();
		try {
			isr = new InputStreamReader(getResources().getAssets()
					.open(filename));
			br = new BufferedReader(isr);
			String data = null;
			while ((data = br.readLine()) != null) {
				sb.append(data);
			}

		} catch (Exception e) {
			Logger.logError("[AroundSearchActivity] getFromAssets : Exception = {?}", e, "");
		} finally {
			// 释放资源
			try {
				if (br != null) {
					br.close();
					isr.close();
				}
			} catch (IOException e) {
				Logger.logError("[AroundSearchActivity] getFromAssets : IOException = {?}",
						e, "");
			}
		}
		return sb.toString();
	}

	/**
	 * 在线检索方法 启动检索任务并跳转 定位点附近(周边搜索)
	 * 
	 * @param nodeName
	 */
	private void searchAround(String nodeName) {
		// 判断网络是否可用
		if (!DeviceUtil.isNetworkAvailable(getApplicationContext())) {
			showToast(R.string.toast_network_error);
			return;
		}
		// A location passed in the intent wins. Otherwise GDService's last fix is used, and
		// without either one the search is abandoned with a toast.
		LatLng location = aroundLocation;
		if (aroundLocation == null) {
			GDService gds = GDService.getInstance();
			if (gds == null || gds.getLocation() == null) {
				showToast(R.string.toast_un_location);
				return;
			}
			AMapLocation curLocation = gds.getLocation();
			location = new LatLng(curLocation.getLatitude(), curLocation.getLongitude());
		}
		int type = 1;
		// 发起周边搜索任务
		startSearch(type, cityName, null, nodeName, location);

	}

	/**
	 * 初始化界面布局
	 * 
	 */
	private void initViews() {
		listView = findViewById(R.id.elv_aroundsearch);
		listView.setOnGroupClickListener(this);
		listView.setOnChildClickListener(this);
		inflater = LayoutInflater.from(getApplicationContext());
		adapter = new CategoryAdapter(this);
		listView.setAdapter(adapter);
		new JsonDataTask().execute();
	}

	/**
	 * 二级列表展示项单击监听
	 * 获取关键字传递给searchAround(String nodeName)方法
	 */
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// Row 0 searches by the group's own name and other rows by the child's name. Example: for
		// a group with children [a, b], row 0 searches the group name and row 1 searches b.
		List<AroundSearchDto> child = categories.get(groupPosition).getChildList();
		String keyword = categories.get(groupPosition).getName();
		if (childPosition != 0) {
			keyword = child.get(childPosition).getName();
		}
		// 写周边关键字搜索日志
		Logger
				.logFormat("[AroundSearch] onChildClick : groupPosition = {?} , childPosition = {?} ,id = {?} ,keyWork = {?}",
						groupPosition, childPosition, id, keyword);
		searchAround(keyword);
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aroundsearch);
		GDTitle tvAroundsearchTitle = findViewById(R.id.tv_aroundsearch_title);
		tvAroundsearchTitle.setText(R.string.tx_around_category);
		// getExtras() must be non-null, so the activity has to be started with extras; both values
		// are read once, here.
		cityName = getIntent().getExtras().getString("cityName");
		aroundLocation = getIntent().getExtras().getParcelable("aroundLoc");
		// 初始化组件
		initViews();
	}

	/**
	 * 选择关键字类别时展开下一级列表项（子选项）
	 */
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		// 写周边关键字搜索日志
		Logger.logFormat(
				"[AroundSearch] onGroupClick : groupPosition = {?} , id = {?}",
				groupPosition, id);
		// Returning false lets the list expand or collapse the group as usual.
		return false;
	}

	/**
	 * 异步任务加载JSON数据
	 * 
	 */
	private class JsonDataTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			// 读取assets中的json文件
			String json = readAssetFile("around_search_category_data.json");
			// Runs off the main thread and fills categories directly; onPostExecute does not use
			// the returned JSON text.
			parseCategories(json);
			return json;
		}

		@Override
		protected void onPostExecute(String result) {
			// onPostExecute already runs on the main thread; the result still goes through
			// handler, where 0 means nothing was parsed.
			if (categories.isEmpty()) {
				handler.sendEmptyMessage(0);
			} else {
				handler.sendEmptyMessage(1);
			}
		}

	}

	/**
	 * 类别列表适配器 Group rows show the category icon and the drop arrow, child rows their name.
	 * 
	 */
	private static class CategoryAdapter extends BaseExpandableListAdapter {

		/**
		 * The adapter keeps no data of its own: it reads categories, inflater and setDrawables
		 * from the activity. initViews therefore sets inflater before attaching the adapter.
		 */
		private final AroundSearchActivity activity;

		CategoryAdapter(AroundSearchActivity activity) {
			this.activity = activity;
		}

		@Override
		public int getGroupCount() {
			return activity.categories.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return activity.categories.get(groupPosition).getChildList().size();
		}

		@Override
		public AroundSearchDto getGroup(int groupPosition) {
			return activity.categories.get(groupPosition);
		}

		@Override
		public AroundSearchDto getChild(int groupPosition, int childPosition) {
			return getGroup(groupPosition).getChildList().get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			TextView row = getRow(convertView, parent);
			row.setText(getGroup(groupPosition).getName());
			// isExpanded picks the arrow direction, so a group row redraws its arrow each time the
			// group opens or closes.
			activity.setDrawables(row, getGroup(groupPosition).getDrawable(),
					isExpanded);
			return row;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			TextView row = getRow(convertView, parent);
			row.setText(getChild(groupPosition, childPosition).getName());
			return row;
		}

		private TextView getRow(View convertView, ViewGroup parent) {
			// Group and child rows share android.R.layout.simple_list_item_1, whose root is a
			// TextView, so recycled views are cast directly.
			if (convertView != null) {
				return (TextView) convertView;
			}
			return (TextView) activity.inflater.inflate(
					android.R.layout.simple_list_item_1, parent, false);
		}
	}

}
